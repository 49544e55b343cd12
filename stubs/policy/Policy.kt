// Stand-in for a drawing library's offset policy type (DefaultPolicy and NullPolicy are its kinds).
package policy

interface Policy
