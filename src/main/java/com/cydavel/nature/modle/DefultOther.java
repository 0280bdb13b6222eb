/*
 * Response wrapper holding only a numeric-code header.
 */
package com.cydavel.nature.modle;

public class DefultOther {
    private CodeOther other;

    public CodeOther getOther() {
        return other;
    }
}
