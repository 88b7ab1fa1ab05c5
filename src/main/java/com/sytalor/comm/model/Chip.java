/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.sytalor.comm.model;

public class Chip {}
