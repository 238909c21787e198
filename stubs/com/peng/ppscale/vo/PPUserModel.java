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

    public static class Builder {
        private final PPUserModel model = new PPUserModel();

        public Builder setHeight(int heightCm) {
            model.userHeight = heightCm;
            return this;
        }

        public Builder setAge(int age) {
            model.age = age;
            return this;
        }

        public Builder setSex(PPUserGender sex) {
            model.sex = sex;
            return this;
        }

        /**
         * The group number is dropped in this stub, while the SDK's builder stores it on the
         * model.
         */
        public Builder setGroupNum(int groupNum) {
            return this;
        }

        public PPUserModel build() {
            return model;
        }
    }
}
