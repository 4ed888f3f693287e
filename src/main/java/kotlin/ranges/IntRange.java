package kotlin.ranges;

public final class IntRange extends IntProgression {
   public static final Companion Companion = new Companion((byte)0);
   /**
    * Start above end makes this range empty.
    */
   private static final IntRange EMPTY = new IntRange(1, 0);

   public IntRange(int start, int endInclusive) {
      super(start, endInclusive);
   }

   @Override
   public final boolean isEmpty() {
      return getFirst() > getLast();
   }

   @Override
   public final boolean equals(Object other) {
      // All empty ranges are equal whatever their bounds, e.g. 5..2 equals 1..0.
      return other instanceof IntRange && (isEmpty() && ((IntRange)other).isEmpty() || getFirst() == ((IntRange)other).getFirst() && getLast() == ((IntRange)other).getLast());
   }

   @Override
   public final int hashCode() {
      // Every empty range hashes to -1, keeping hashCode consistent with equals.
      return isEmpty() ? -1 : getFirst() * 31 + getLast();
   }

   @Override
   public final String toString() {
      return getFirst() + ".." + getLast();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte marker) {
         this();
      }
   }
}
