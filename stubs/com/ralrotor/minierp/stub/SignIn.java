// Stands in for the sign-in service (mobile number + SMS verification code), which can't be had.
// It verifies nothing: it hands back a token made from the area code and the mobile number.
package com.ralrotor.minierp.stub;

public class SignIn {
	public static String signIn(String areaCode, String mobile, String code) {
		return areaCode + mobile;
	}
}
