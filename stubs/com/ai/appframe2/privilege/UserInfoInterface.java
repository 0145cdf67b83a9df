// Stand-in for the outside framework's logged-in user (staff) information.
package com.ai.appframe2.privilege;

public interface UserInfoInterface {
    long getID();
}
