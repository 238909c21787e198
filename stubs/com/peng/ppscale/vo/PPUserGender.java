// Stand-in for the PPScale SDK's sex of a user profile (com.peng.ppscale.vo.PPUserGender).
package com.peng.ppscale.vo;

public enum PPUserGender {
    PPUserGenderFemale,
    PPUserGenderMale
}
