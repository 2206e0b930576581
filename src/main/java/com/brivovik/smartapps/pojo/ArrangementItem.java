package com.brivovik.smartapps.pojo;

public class ArrangementItem {
	public String getArrangeNbr() {
		return null;
	}
}
