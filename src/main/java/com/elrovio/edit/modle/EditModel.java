package com.elrovio.edit.modle;

/**
 * The values of one edit, as an editor hands them out through BaseEditor.getModel.
 */
public class EditModel {
}
