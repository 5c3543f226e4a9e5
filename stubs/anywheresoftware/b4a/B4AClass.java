// Stand-in for the B4A runtime's class-module base: each class instance keeps its own BA.
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();

    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public BA getBA() {
            return ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }

        /** The current activity BA of the module that created this instance, or null. */
        public BA getActivityBA() {
            return ba == null ? null : ba.getActivityBA();
        }
    }
}
