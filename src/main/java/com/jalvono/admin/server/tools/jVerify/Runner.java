/*
 * Runs each validator in a list in order, calling agitate and then printConsole on it; main runs a
 * one-element list holding a SchemaInfo, and any exception ends the run.
 */
package com.jalvono.admin.server.tools.jVerify;

import java.util.ArrayList;

public class Runner {

    public static void process(ArrayList validationHandlers) throws Exception {
        new ArrayList();
        for (int i = 0; i < validationHandlers.size(); i++) {
            // A list element that is not a Validator fails this cast with ClassCastException.
            Validator handler = (Validator) validationHandlers.get(i);
            handler.agitate();
            handler.printConsole();
        }
    }

    public static void main(String[] args) throws Exception {
        ArrayList list = new ArrayList();
        list.add(new SchemaInfo());
        process(list);
    }
}
