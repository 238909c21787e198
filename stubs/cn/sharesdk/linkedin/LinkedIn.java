// Stands in for ShareSDK's LinkedIn platform.
package cn.sharesdk.linkedin;

import cn.sharesdk.framework.Platform;

public class LinkedIn extends Platform {

    public static final String NAME = "LinkedIn";

    public LinkedIn() {
        super(NAME);
    }
}
