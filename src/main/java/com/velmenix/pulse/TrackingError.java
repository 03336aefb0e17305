/*
 * Translates an internal tracking error into a numeric VAST error code, and the result depends on
 * which kind of ad component failed. toErrorCode first checks the component's runtime type (Ad,
 * LinearCreative or NonLinearCreative) and then switches on the constant. Any pair with no match
 * falls through to INVALID_ERROR, whose code is 0.
 */
package com.velmenix.pulse;

enum TrackingError {
    AD_TYPE_NOT_SUPPORTED, AD_NO_AD, AD_GENERAL_ERROR,
    CREATIVE_MEDIA_FILE_NOT_FOUND, CREATIVE_MEDIA_FILE_TIMEOUT,
    CREATIVE_NO_SUPPORTED_MEDIA_FILE_FOUND, CREATIVE_MEDIA_FILE_DISPLAY_ERROR;

  enum VastErrorCode {
    INVALID_ERROR (0),
    XML_PARSING_ERROR (100),
    VAST_VALIDATION_ERROR (101),
    VAST_RESPONSE_ERROR (102),
    AD_TYPE_NOT_SUPPORTED (200),
    AD_LINEARITY_ERROR (201),
    AD_DURATION_ERROR (202),
    AD_SIZE_ERROR (203),
    AD_CATEGORY_MISSING_ERROR (204),
    WRAPPER_ERROR (300),
    WRAPPER_TIMEOUT_ERROR (301),
    WRAPPER_LIMIT_REACHED_ERROR (302),
    NO_VAST_RESPONSE_ERROR (303),
    INLINE_AD_DISPLAY_TIMEOUT (304),
    GENERAL_LINEAR_ERROR (400),
    LINEAR_MEDIA_FILE_NOT_FOUND_ERROR (401),
    MEDIA_FILE_TIMEOUT_ERROR (402),
    NO_SUPPORTED_MEDIA_FILE_FOUND_ERROR (403),
    MEDIA_FILE_DISPLAY_ERROR (405),
    CONDITIONAL_AD_REJECTED_ERROR (408),
    INTERACTIVE_UNIT_NOT_EXECUTED_ERROR (409),
    VERIFICATION_UNIT_NOT_EXECUTED_ERROR (410),
    GENERAL_NON_LINEAR_ERROR (500),
    NON_LINEAR_MEDIA_FILE_NOT_FOUND_ERROR (502),
    NO_SUPPORTED_NON_LINEAR_RESOURCE_FOUND_ERROR (503),
    UNDEFINED_ERROR (900);

    /**
     * The numeric value reported for each constant; only the constructor sets it.
     */
    int code;

    VastErrorCode(int code) {
      this.code = code;
    }
  }

  /**
   * For example, CREATIVE_MEDIA_FILE_NOT_FOUND gives 401 for a LinearCreative but 502 for a
   * NonLinearCreative. A null component fails every instanceof check and so returns INVALID_ERROR.
   */
  final VastErrorCode toErrorCode(AdComponent adComponent) {
    if (adComponent instanceof Ad) {
      switch (this) {
        case AD_TYPE_NOT_SUPPORTED:
          return VastErrorCode.AD_TYPE_NOT_SUPPORTED;
        case AD_NO_AD:
          return VastErrorCode.NO_VAST_RESPONSE_ERROR;
        case AD_GENERAL_ERROR:
          // An ad-level general failure is reported with the linear general code, 400.
          return VastErrorCode.GENERAL_LINEAR_ERROR;
      }
    } else if (adComponent instanceof LinearCreative) {
      switch (this) {
        case CREATIVE_MEDIA_FILE_NOT_FOUND:
          return VastErrorCode.LINEAR_MEDIA_FILE_NOT_FOUND_ERROR;
        case CREATIVE_MEDIA_FILE_TIMEOUT:
          return VastErrorCode.MEDIA_FILE_TIMEOUT_ERROR;
        case CREATIVE_NO_SUPPORTED_MEDIA_FILE_FOUND:
          return VastErrorCode.NO_SUPPORTED_MEDIA_FILE_FOUND_ERROR;
        case CREATIVE_MEDIA_FILE_DISPLAY_ERROR:
          return VastErrorCode.MEDIA_FILE_DISPLAY_ERROR;
      }
    } else if (adComponent instanceof NonLinearCreative) {
      switch (this) {
        case CREATIVE_MEDIA_FILE_NOT_FOUND:
          return VastErrorCode.NON_LINEAR_MEDIA_FILE_NOT_FOUND_ERROR;
        // Timeout and display errors give the same codes, 402 and 405, for linear and non-linear
        // creatives alike.
        case CREATIVE_MEDIA_FILE_TIMEOUT:
          return VastErrorCode.MEDIA_FILE_TIMEOUT_ERROR;
        case CREATIVE_NO_SUPPORTED_MEDIA_FILE_FOUND:
          return VastErrorCode.NO_SUPPORTED_NON_LINEAR_RESOURCE_FOUND_ERROR;
        case CREATIVE_MEDIA_FILE_DISPLAY_ERROR:
          return VastErrorCode.MEDIA_FILE_DISPLAY_ERROR;
      }
    }

    // Reached for other component types, or for a constant not handled for that type, such as
    // AD_NO_AD on a creative.
    return VastErrorCode.INVALID_ERROR;
  }
}
