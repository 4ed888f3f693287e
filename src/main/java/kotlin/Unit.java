package kotlin;

public final class Unit {
   public static Unit INSTANCE = null;

   static {
      // The constructor stores itself in INSTANCE, so the result isn't kept here.
      new Unit();
   }

   private Unit() {
      INSTANCE = (Unit)this;
   }

   @Override
   public final String toString() {
      return "kotlin.Unit";
   }
}
