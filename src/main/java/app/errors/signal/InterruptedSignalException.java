/*
 * Checked I/O exception for an interruption, plus a shared instance whose printStackTrace throws
 * IllegalAccessError instead of printing anything.
 */
package app.errors.signal;

import java.io.IOException;

/*被中断异常*/
public class InterruptedSignalException extends IOException {

    public static final InterruptedSignalException STACKLESS = new InterruptedSignalException(){

        @Override
        public final void printStackTrace() {
           throw new  IllegalAccessError("Stack is ignored for signal");
        }
    };

    public InterruptedSignalException(){
        super("Interrupted");
    }


}
