package app.model;

/**
 * A mutable holder for one int, which takes its starting value from the constructor.
 */
public  class IntHolder {
    public int value;
    public IntHolder(int value){
        this.value=value;
    }
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
