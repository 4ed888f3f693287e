package kotlin.text;

class Strings extends StringsBase {
}
