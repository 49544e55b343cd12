/*
 * Empty binder interface, implemented by both NorleRiaBase and NorleRiaProxy.
 */
package app.norleria;

import android.os.IInterface;

public interface NorleRiaService extends IInterface {
}
