/*
 * Mutable holder for a single ISudFSTAPP reference, which stays null until it is assigned.
 */
package app.session;

import tech.renlefen.mgp.core.ISudFSTAPP;

public final class SudSessionHolder {
    public ISudFSTAPP sudFstApp;
}
