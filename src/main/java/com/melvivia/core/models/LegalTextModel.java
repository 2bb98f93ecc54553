package com.melvivia.core.models;

/**
 * The Interface LegalTextModel.
 */
public interface LegalTextModel {
        
}
