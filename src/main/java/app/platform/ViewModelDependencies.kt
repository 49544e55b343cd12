package app.platform

/** What a game view model is built from: constructor types() and args() (inject.InstanceProvider). */
typealias ViewModelDependencies = inject.InstanceProvider
