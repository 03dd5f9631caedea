/*
 * Declares three static native methods, each taking a Class. They carry the JVM's hidden-frame
 * annotations, which keep them out of stack traces.
 */
package pro0.hidden;

import java.lang.invoke.LambdaForm$Hidden;

import jdk.internal.vm.annotation.Hidden;

public class Hidden0 {
    @LambdaForm$Hidden
    @Hidden
    public static native void special_clinit_0_00(Class self);
    @LambdaForm$Hidden
    @Hidden
    public static native void special_clinit_1_00(Class self);
    @LambdaForm$Hidden
    @Hidden
    public static native void special_clinit_2_00(Class self);
}
