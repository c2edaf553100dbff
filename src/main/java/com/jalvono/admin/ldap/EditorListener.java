package com.jalvono.admin.ldap;

import java.util.EventListener;

/**
 * Told when the value of an editor (e.g. EditorStringMulti) changes.
 */
public interface EditorListener extends EventListener {
    /**
     * Passes no value or source; a listener must know its editor.
     */
    public void editorValueChanged();
}
