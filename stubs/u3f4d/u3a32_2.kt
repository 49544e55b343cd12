// The Kotlin stdlib's Function0 under an invented name.
package u3f4d

typealias u3a32_2 = () -> Any
