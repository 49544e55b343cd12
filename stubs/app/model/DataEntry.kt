// Stand-in for a data entry under an invented name.
package app.model

class DataEntry(val value: Any?)
