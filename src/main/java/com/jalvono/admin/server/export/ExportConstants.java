package com.jalvono.admin.server.export;

/**
 *
 * Constants used by the Import / Export classes.
 */
public interface ExportConstants {

  // Header besides the entity name
  String HEADER = "AgileExport/";

}
