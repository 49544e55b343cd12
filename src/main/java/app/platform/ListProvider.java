/*
 * Declares getters for two untyped lists, sections and entries.
 */
package app.platform;

import java.util.List;

public interface ListProvider {
    List getSections();
    List getEntries();
}
