/*
 * Wraps a word-wrapping JTextArea in a vertically scrolling pane and tells registered
 * EditorListeners when its text changes. value holds the baseline text; valueIsChanged compares
 * the area's current text with it, and document inserts and removes, key releases and
 * saveModifiedValue all lead to fireEditorValueChanged. The fireEvent flag and the temporary
 * removal of the document listener keep text loaded by code from notifying listeners. Tab and
 * Shift+Tab move focus instead of being typed.
 */
package com.jalvono.admin.ldap;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Multi-line text editor component wrapped in a scroll pane.
 */
class EditorStringMulti extends JScrollPane implements DocumentListener,
    KeyListener {

  JTextArea textArea;

  /**
   * Baseline text; null is shown and compared as an empty string.
   */
  String value;

  Object context;

  /**
   * False only while resetEditor loads text, so the document events from setText do not reach
   * listeners.
   */
  private boolean fireEvent = true;

  public EditorStringMulti(String value, int prefChars, int prefRows) {
    // The view is attached at the end of the constructor, after the text area is built; horizontal
    // scrolling is off because lines wrap.
    super(null, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    textArea = new JTextArea(null, prefRows, prefChars);
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.addKeyListener(this);
    textArea.getDocument().addDocumentListener(this);
    Set forwardFocusTraversalKeys = new HashSet();
    forwardFocusTraversalKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 0, false));
    // Replacing the traversal key sets with these keys alone makes Tab and Shift+Tab move focus; a
    // JTextArea would otherwise insert a tab.
    textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardFocusTraversalKeys);
    Set backwardFocusTraversalKeys = new HashSet();
    backwardFocusTraversalKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK, false));
    textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardFocusTraversalKeys);
    
    // Change the font to use the system default font
    Font font = textArea.getFont();
    // Keeps the area's style and size; a family name Java does not recognise falls back to its
    // Dialog font.
    textArea.setFont(new Font("Default", font.getStyle(), font.getSize()));
    
    resetEditor(value, prefChars, prefRows);

    setViewportView(textArea);
  }



  /**
   * Methods that deal with getting or setting the value being edited.
   */
  public void setNewValueObject(Object obj) {
    // obj must be a String or null. The listener is detached instead of clearing fireEvent, so no
    // change is reported and valueIsChanged is false right after.
    value = (String) obj;
    textArea.getDocument().removeDocumentListener(this);
    textArea.setText(value == null ? "" : value);
    textArea.getDocument().addDocumentListener(this);
  }
  
  public void setForeground(Color color) {
	  super.setForeground(color);
	  // Guards calls made before the constructor assigns textArea.
	  if (textArea != null) {
		  textArea.setForeground(color);
	  }
  }

  public Object getNewValueObject() {
	  return textArea.getText();
  }

  public Object getOldValueObject() {
    return value;
  }

  public String getStringValue() {
    return textArea.getText();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    textArea.setEditable(enabled);
    // Editability and background follow the enabled state so a disabled editor reads as such.
    if (enabled)
      textArea.setBackground(Color.white);
    else
      textArea.setBackground(Color.lightGray);
    // A label linked to this component through the "labeledBy" client property is enabled or
    // disabled with it.
    Object o = getClientProperty("labeledBy");
    if (o instanceof Component) {
      ((Component) o).setEnabled(enabled);
    }
  }

  public void resetEditor(String value, int prefChars, int prefRows) {
    fireEvent = false;
    this.value = value;
    textArea.setText(value == null ? "" : value);
    // Negative sizes leave the current column or row count unchanged.
    if(prefChars>=0)
      textArea.setColumns(prefChars);
    if(prefRows>=0)
      textArea.setRows(prefRows);
    fireEvent = true;
  }

  public boolean valueIsValid() {
    return true;
  }

  public boolean valueIsChanged() {
    // Example: baseline null and empty text means no change; typing "a" makes it changed.
    return !textArea.getText().equals(
        value == null ? "" : value.toString());
  }

  public String getErrorMessage() {
    return null;
  }

  public void setErrorFocus() {
    textArea.requestFocus();
  }

  public String getNewValue() {
    return textArea.getText();
  }

  public void addEditorListener(EditorListener l) {
    listenerList.add(EditorListener.class, l);
  }

  public void removeEditorListener(EditorListener l) {
    listenerList.remove(EditorListener.class, l);
  }

  public void setContext(Object context) {
    this.context = context;
  }

  public Object getContext() {
    return context;
  }

  protected void fireEditorValueChanged() {
    if (!fireEvent)
      return;

    Object[] listeners = listenerList.getListenerList();
    // EventListenerList stores class and listener in pairs, so the loop steps by two from the end
    // and notifies the last-added listener first.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == EditorListener.class) {
        ((EditorListener) listeners[i + 1]).editorValueChanged();
      }
    }
  }

  /** FocusListener Methods */
  public void focusLost(FocusEvent e) {
    if (valueIsChanged()) {
      fireEditorValueChanged();
    }
  }

  public void focusGained(FocusEvent e) {
    // Nothing to do if focus gained.
  }

  public boolean saveModifiedValue() {
    if (valueIsChanged()) {
      fireEditorValueChanged();
      return true;
    }
    return false;
  }

  /** KeyListener Methods */
  public void keyTyped(KeyEvent e) {
    // Nothing to do on keystroke.
  }

  public void keyPressed(KeyEvent e) {
    // Nothing to do on keystroke.
  }

  public void keyReleased(KeyEvent e) {
    // Document events have usually notified listeners already, so one keystroke can produce more
    // than one notification.
    if (valueIsChanged())
      fireEditorValueChanged();
  }

  /** DocumentListener Methods */
  public void insertUpdate(DocumentEvent e) {
    // Fires on every insert, even when the edit brings the text back to the baseline.
    fireEditorValueChanged();
  }

  public void removeUpdate(DocumentEvent e) {
    fireEditorValueChanged();
  }

  public void changedUpdate(DocumentEvent e) {
    // Nothing to do for attribute change.
  }

  public void requestFocus() {
    super.requestFocus();
    if (textArea != null) {
      textArea.requestFocus();
    }
  }

  public synchronized void addFocusListener(FocusListener l) {
    if (textArea != null) {
      // Listeners are attached to the inner text area, so they see focus changes of the text
      // itself.
      textArea.addFocusListener(l);
    }
  }

    public void setTextFont(Font font) {
	this.textArea.setFont(font);
    }
}
