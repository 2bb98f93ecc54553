package com.melvivia.core.models;

/**
 * The Interface ContactUsFormModel.
 */
public interface ContactUsFormModel {
            
        /**
         * Gets the error message map.
         *
         * @return the error message map
         */
        String getErrorMessageMap();
}
