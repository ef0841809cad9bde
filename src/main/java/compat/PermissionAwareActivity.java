/*
 * Creates one s_2 registry per instance in the inherited lifecycleRegistry field and returns that
 * same object from getLifecycle.
 */
package compat;

import androidx.lifecycle.s_2;

import app.base.LifecycleActivity;

public abstract class PermissionAwareActivity extends LifecycleActivity {

    public PermissionAwareActivity() {
        this.lifecycleRegistry = new s_2();
    }

    @Override
    public s_2 getLifecycle() {
        return this.lifecycleRegistry;
    }
}
