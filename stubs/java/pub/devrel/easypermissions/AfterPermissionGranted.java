/*
 * Stand-in for pub.devrel.easypermissions.AfterPermissionGranted of EasyPermissions (the served
 * 3.0.0 works only with AndroidX fragments, and this app uses support fragments). Marks a method
 * with no parameters that EasyPermissions.onRequestPermissionsResult runs once every permission
 * of the request with this code has been granted. Kept at run time, as it is found by reflection.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    int value();
}
