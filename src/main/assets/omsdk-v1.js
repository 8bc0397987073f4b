// Stand-in for the IAB Open Measurement SDK service script: the measurement session stand-in (stubs/e/k) runs no script.
