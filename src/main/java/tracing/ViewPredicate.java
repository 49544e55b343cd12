/*
 * One abstract method, so a lambda can implement this View test.
 */
package tracing;

import android.view.View;

public interface ViewPredicate
{
    boolean matches(View view);
}
