// Stand-in for AgentWeb's SecurityType (default or strict check of added JS interfaces).
package webagent

enum class SecurityCheck { DEFAULT_CHECK, STRICT_CHECK }
