/*
 * A HashSet subtype with no added members that starts empty.
 */
package com.jalvono.pc.common.pcimport;

import java.util.HashSet;

/**
 * BatchDiffAMLResult
 *
 */
public class BatchDiffAMLResult extends HashSet {

    public BatchDiffAMLResult() {
        super();
    }

}
