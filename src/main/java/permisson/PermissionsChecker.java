package permisson;

/**
 *         权限检测类
 */

public class PermissionsChecker {
}
