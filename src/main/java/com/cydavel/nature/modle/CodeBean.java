package com.cydavel.nature.modle;

public class CodeBean {
	private Other other;
}
