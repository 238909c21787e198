// Stand-in for the PPScale SDK's user profile (com.peng.ppscale.vo.PPUserModel): the body data the scale computes with.
package com.peng.ppscale.vo;

public class PPUserModel {
    private int userHeight;
    private int age;
    private PPUserGender sex;

    public int getUserHeight() {
        return userHeight;
    }

    public int getAge() {
        return age;
    }

    public PPUserGender getSex() {
        return sex;
    }

    /** The SDK's builder under its short names: c height in cm, a age or sex, b the user group, a() builds. */
    public static class b {
        private final PPUserModel model = new PPUserModel();

        public b c(int heightCm) {
            model.userHeight = heightCm;
            return this;
        }

        public b a(int age) {
            model.age = age;
            return this;
        }

        public b a(PPUserGender sex) {
            model.sex = sex;
            return this;
        }

        public b b(int groupNum) {
            return this;
        }

        public PPUserModel a() {
            return model;
        }
    }
}
