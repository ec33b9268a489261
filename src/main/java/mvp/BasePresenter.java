package mvp;

/** The presenter side of an MVP pair. */
public interface BasePresenter {
}
