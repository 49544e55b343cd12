package results;

/**
 * Common base of the model.base classes; each passes 0.
 */
public abstract class ResultHolder {
    /**
     * The argument is not stored; subclasses pass 0.
     */
    protected ResultHolder(int kind) {
    }
}
