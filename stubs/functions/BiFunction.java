// Stand-in name for Kotlin's two-argument function type (kotlin.jvm.functions.Function2).
package functions;

public interface BiFunction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
