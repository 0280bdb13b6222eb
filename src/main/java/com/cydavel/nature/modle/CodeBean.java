/*
 * Empty class with no fields or methods.
 */
package com.cydavel.nature.modle;

public class CodeBean {
}
