package kotlin.text;

class StringsBase {
}
