/*
 * Abstract base task, constructed with 4, whose subclasses resolve an image input into a List or
 * throw ProcessingException.
 */
package app.mlkit;

import java.util.List;

public abstract class AbstractAdapter extends menu.TaskBase {
    public AbstractAdapter() {
        super(4);
    }

    public abstract List resolve(input.ImageInput image) throws errors.ProcessingException;
}
