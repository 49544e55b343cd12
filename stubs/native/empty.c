/* Empty native library: stands in for libmarsxlog.so and libc++_shared.so, which are not here. */
