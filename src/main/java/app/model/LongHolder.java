package app.model;

/**
 * A mutable holder for one boxed Long, which stays null until it is set.
 */
public class LongHolder {
    public Long value;

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

}
