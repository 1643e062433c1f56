/*
 * Holds one saved pair of input strings with their formatted result. myKey joins uValue and iValue
 * with an underscore, and ResultsStore compares it to skip duplicate results. Being Serializable,
 * lists of these can be written to a file.
 */
package com.norvivo.sash.loudsound;

import java.io.Serializable;

public class SingleResult implements Serializable {
	private static final long serialVersionUID = 7526471155622776147L;

	public SingleResult(String iValueIn, String uValueIn, String formattedValueIn) {
		uValue = uValueIn;
		iValue = iValueIn;
		formattedValue = formattedValueIn;
		myKey = uValue + "_" + iValue;
	}
	
	private String uValue;
	private String iValue;
	private String formattedValue;
	private String myKey;
	
	public String getiValue() {
		return this.iValue;
	}
	
	public String getuValue() {
		return this.uValue;
	}
	
	public String getFormattedValue() {
		return this.formattedValue;
	}
	
	public String getMyKey() {
		return this.myKey;
	}
}
