/*
 * Empty AppCompatActivity subclass that adds nothing to its base class.
 */
package permisson;

import android.support.v7.app.AppCompatActivity;

public class PermissionsActivity extends AppCompatActivity  {
}
