/*
 * An empty serializable type with no fields or behavior of its own.
 */
package com.evvalio.unlock.obj;

import java.io.Serializable;

public class PermissionObj implements Serializable {

}
