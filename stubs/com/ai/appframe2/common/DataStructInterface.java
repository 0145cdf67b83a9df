// Stand-in for the outside framework's marker of value objects (the I*Value interfaces extend it).
package com.ai.appframe2.common;

import java.io.Serializable;

public interface DataStructInterface extends Serializable {
}
