package com.cyvabex.cloud;

import com.cyvabex.cloud.lemon.ShadowMtcBuddyJNI;
import com.cyvabex.cloud.lemon.ShadowMtcCallExtJNI;
import com.cyvabex.cloud.lemon.ShadowMtcCallJNI;
import com.cyvabex.cloud.lemon.ShadowMtcMdmJNI;
import com.cyvabex.cloud.mdm.ShadowMdm;
import com.cyvabex.cloud.zmf.ShadowZmf;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Part of the native stand-in: Robolectric runs the @Resetter methods only of shadows that a
 * ShadowProvider lists, so this provider runs the stand-in's before each test. The shadows
 * themselves are registered in robolectric.properties.
 */
@DoNotInstrument
public class StandInShadowProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker tracker) {
        ShadowMtcBuddyJNI.reset();
        ShadowMtcCallJNI.reset();
        ShadowMtcCallExtJNI.reset();
        ShadowMtcMdmJNI.reset();
        ShadowMdm.reset();
        ShadowZmf.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
