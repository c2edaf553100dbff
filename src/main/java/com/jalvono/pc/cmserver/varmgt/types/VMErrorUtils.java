/*
 * Assertion helpers that check a BatchException against an ordered list of expected CMAppException
 * instances and fail through JUnit's Assert with a readable report. The count is checked first;
 * only when counts agree are the pairs compared position by position, by error id and optionally
 * by row id.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.util.exception.CMAppException;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import junit.framework.Assert;

//Common functions for UT error testing.
public final class VMErrorUtils {
    private VMErrorUtils() {
    }

    /**
     * Walks both lists in step and stops at the shorter one. Returns an empty string when every
     * pair matches; otherwise returns the expected lines followed by the actual lines.
     */
    private static String compareBatchExceptionWithExpectedList ( BatchException batchException,
                                                                  List<CMAppException> expectedErrorList,
                                                                  boolean checkPos ) {
        StringBuffer batchMessageBuffer = new StringBuffer();
        // Every expected entry is written, not only mismatching ones, so a failure report shows
        // the whole expected list next to the actual one.
        StringBuffer expectedMessageBuffer = new StringBuffer();

        expectedMessageBuffer.append("Expected:\n");
        batchMessageBuffer.append("Actual:\n");
        Exception[] listOfExceptions = batchException.getExceptions ();
        List<Exception> list = Arrays.asList(listOfExceptions);
        ListIterator<CMAppException> infoIt = expectedErrorList.listIterator();
        ListIterator<Exception> batchListIt = list.listIterator ();
        boolean flagFoundError = false;

        while (batchListIt.hasNext () && infoIt.hasNext ()) {
            Exception exception = batchListIt.next ();
            CMAppException currentInfo = infoIt.next();
            // An exception that is not a CMAppException counts as a mismatch, since it has no
            // error id or row id to compare.
            if (exception instanceof CMAppException) {
                CMAppException appException = (CMAppException) exception;
                // Example: expected ids 10 and 20 against actual ids 10 and 30 marks only the
                // second pair, appending Wrong errorId 30 to the actual text.
                if (appException.getErrorID () != currentInfo.getErrorID ()) {
                    batchMessageBuffer.append ("Wrong errorId " + appException.getErrorID ()
                                               + ",");
                    flagFoundError = true;
                }

                if (checkPos && appException.getInfo ().getRowID () != currentInfo.getInfo().getRowID ()) {
                    batchMessageBuffer.append ("Wrong rowId " + appException.getInfo().getRowID ()
                                               + ",");
                    flagFoundError = true;
                }
            } else {
                batchMessageBuffer.append ("is not CMAppException, but " + exception.getClass ().getName ()
                                           + ",");
                flagFoundError = true;
            }

            batchMessageBuffer.append ("Exception is ");
            batchMessageBuffer.append (exception.getMessage () + "\n");
            expectedMessageBuffer.append (currentInfo.getMessage());
            expectedMessageBuffer.append (",ErrorId is " + currentInfo.getErrorID ());
            expectedMessageBuffer.append (",RowId is " + currentInfo.getInfo().getRowID ());
            expectedMessageBuffer.append ("\n");
        }
        String errorText = "";
        if (flagFoundError == true)
        {
            errorText = expectedMessageBuffer.append (batchMessageBuffer.toString ()).toString ();
        }
        return errorText;
    }

    /**
     * Returns an empty string when the sizes agree, else a message such as Expected: 2, Actual: 3.
     */
    private static String checkForEqualNumberOfLines(BatchException batchException,
                                       List<CMAppException> expectedErrorList) {
        StringBuffer resultBuffer = new StringBuffer ();
        Exception[] listOfExceptions = batchException.getExceptions();
        List<Exception> list = Arrays.asList(listOfExceptions);
        if (list.size() != expectedErrorList.size()) {
            resultBuffer.append (
                    "Expected number of exceptions does not match the actual one\n");
            resultBuffer.append ("Expected: ");
            resultBuffer.append (expectedErrorList.size());
            resultBuffer.append (", Actual: ");
            resultBuffer.append (list.size ());
        }
        return resultBuffer.toString ();
    }

    public static void
    assertBatchException(BatchException batchException, List<CMAppException> expectedErrorList,
                         boolean checkPos) {
        String resultStr  = VMErrorUtils.checkForEqualNumberOfLines(batchException,
                                                              expectedErrorList);
        // assertTrue throws on failure, so the pairwise comparison below runs only when both lists
        // have the same length and thus covers every pair.
        Assert.assertTrue(resultStr, resultStr.length () == 0);
        resultStr =
                VMErrorUtils.compareBatchExceptionWithExpectedList(batchException,
                                                                   expectedErrorList,
                                                                   checkPos);
        Assert.assertTrue (resultStr, resultStr.length () == 0);
    }



    public static void
    assertBatchException(BatchException batchException, List<CMAppException> expectedErrorList) {

        // Defaults to also comparing row ids.
        assertBatchException(batchException, expectedErrorList, true);
    }
}
