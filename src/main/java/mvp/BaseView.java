package mvp;

/** The view side of an MVP pair, driven by its presenter P. */
public interface BaseView<P> {
}
