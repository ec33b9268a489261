/*
 * A mutable holder for one boolean, which is false until set.
 */
package app.model;

public  class BooleanHolder {
    public boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
